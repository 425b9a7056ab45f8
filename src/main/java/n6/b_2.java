package n6;

import w6.l_2;

import x6.m_2;

public abstract class b_2 implements g_2.c_2 {
   private final l_2 b;
   private final g_2.c_2 c;

   public b_2(g_2.c_2 baseKey, l_2 safeCast) {
      m_2.g(baseKey, "baseKey");
      m_2.g(safeCast, "safeCast");
      this.b = safeCast;
      // nested keys always point at the topmost base key
      this.c = baseKey instanceof b_2 ? ((b_2) baseKey).c : baseKey;
   }

   /**
    * Matches this key itself or its base key; for a key built on another b_2, that base is the
    * topmost one.
    */
   public final boolean a(g_2.c_2 key) {
      m_2.g(key, "key");
      return key == this || this.c == key;
   }

   public final g_2.b_2 b(g_2.b_2 element) {
      m_2.g(element, "element");
      return (g_2.b_2) this.b.invoke(element);
   }
}
