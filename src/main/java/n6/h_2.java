package n6;

import java.io.Serializable;

import w6.p_2;

import x6.m_2;

/**
 * Context with no elements: lookups return null, removal returns itself, folding returns the
 * initial value and combining returns the other context.
 */
public final class h_2 implements g_2, Serializable {
   public static final h_2 b = new h_2();

   private h_2() {
   }

   @Override
   public g_2 A(g_2 context) {
      m_2.g(context, "context");
      return context;
   }

   @Override
   public g_2 B(g_2.c_2 key) {
      m_2.g(key, "key");
      return this;
   }

   @Override
   public g_2.b_2 c(g_2.c_2 key) {
      m_2.g(key, "key");
      return null;
   }

   @Override
   public int hashCode() {
      return 0;
   }

   @Override
   public Object k(Object initial, p_2 operation) {
      m_2.g(operation, "operation");
      return initial;
   }

   @Override
   public String toString() {
      return "EmptyCoroutineContext";
   }
}
