package n6;

import i6.C_2;
import i6.n_2;

import w6.p_2;

import x6.m_2;

public abstract class f_2 {
   // Creates the coroutine, intercepts it and starts it by resuming with Unit.
   public static final void a(p_2 block, Object receiver, d_2 completion) {
      m_2.g(block, "<this>");
      m_2.g(completion, "completion");
      d_2 continuation = o6.b_2.b(o6.b_2.a(block, receiver, completion));
      n_2.a_2 companion = n_2.b;
      // The continuation is resumed exactly once, with Unit, after it has been wrapped.
      continuation.e(n_2.a(C_2.a));
   }
}
