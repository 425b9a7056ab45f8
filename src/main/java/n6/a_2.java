package n6;

import w6.p_2;

import x6.m_2;

// Context element with a fixed key; the other operations use the shared default implementations.
public abstract class a_2 implements g_2.b_2 {
   private final g_2.c_2 b;

   /**
    * The key is stored once and getKey always returns that same instance; A, B, c and k all
    * delegate to g_2.b_2.a_2.
    */
   public a_2(g_2.c_2 key) {
      m_2.g(key, "key");
      this.b = key;
   }

   @Override
   public g_2 A(g_2 context) {
      return g_2.b_2.a_2.d(this, context);
   }

   @Override
   public g_2 B(g_2.c_2 key) {
      return g_2.b_2.a_2.c(this, key);
   }

   @Override
   public g_2.b_2 c(g_2.c_2 key) {
      return g_2.b_2.a_2.b(this, key);
   }

   @Override
   public g_2.c_2 getKey() {
      return this.b;
   }

   @Override
   public Object k(Object initial, p_2 operation) {
      return g_2.b_2.a_2.a(this, initial, operation);
   }
}
