package rx;

import x9.e_2;
import x9.h_2;

public abstract class Transformers {
   /**
    * Shared stateless instances; the two differ only in L9.a_2.d() versus L9.a_2.a().
    */
   static final e_2.c_2 ioTransformer = new e_2.c_2() {
      @Override
      public Object b(Object observable) {
         return ((e_2) observable).G0(L9.a_2.d()).i0(z9.a_2.b());
      }
   };
   static final e_2.c_2 computationTransformer = new e_2.c_2() {
      @Override
      public Object b(Object observable) {
         return ((e_2) observable).G0(L9.a_2.a()).i0(z9.a_2.b());
      }
   };

   public static e_2.c_2 getIoTransformer() {
      return ioTransformer;
   }

   /**
    * The singleton that posts work to the main looper.
    */
   public static h_2 getMainThreadScheduler() {
      return HandlerScheduler.INSTANCE;
   }
}
