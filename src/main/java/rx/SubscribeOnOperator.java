package rx;

import java.util.concurrent.atomic.AtomicBoolean;

import x9.i_2;
import x9.k_2;

// Runs the action once, after the Single terminates or is unsubscribed, whichever comes first.
public final class SubscribeOnOperator implements i_2.i_3 {
   final i_2 source;
   final B9.a_2 scheduler;

   public SubscribeOnOperator(i_2 source, B9.a_2 scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   /**
    * Each subscription gets its own SubscribeOnOperator, and so its own once flag.
    */
   public static i_2.j_2 createOperator(final B9.a_2 scheduler) {
      return single -> i_2.c(new SubscribeOnOperator((i_2) single, scheduler));
   }

   @Override
   public void b(Object child) {
      this.subscribeActual((k_2) child);
   }

   public void subscribeActual(k_2 child) {
      // This single flag is shared by both the result path and the action given to source.g, so
      // the action runs at most once, whichever path fires first.
      AtomicBoolean once = new AtomicBoolean(false);
      SubscribeOnOperator.UnsubscribeOnceSubscriber subscriber = new SubscribeOnOperator.UnsubscribeOnceSubscriber(child, this.scheduler, once);
      // Linked to the child before the source is subscribed, so the link exists before any result
      // can arrive.
      child.b(subscriber);
      this.source.g(new SubscribeOnOperator.OnceAction(this.scheduler, once)).u(subscriber);
   }

   private static final class UnsubscribeOnceSubscriber extends k_2 {
      final B9.a_2 action;
      final k_2 child;
      final AtomicBoolean once;

      public UnsubscribeOnceSubscriber(k_2 child, B9.a_2 action, AtomicBoolean once) {
         this.child = child;
         this.action = action;
         this.once = once;
      }

      @Override
      public void a(Throwable error) {
         // finally runs the action even if the child throws.
         try {
            this.child.a(error);
         } finally {
            this.runOnce();
         }

      }

      @Override
      public void g(Object value) {
         try {
            this.child.g(value);
         } finally {
            this.runOnce();
         }

      }

      void runOnce() {
         try {
            // getAndSet makes the check and claim one step, so concurrent callers cannot both run
            // the action.
            if (!this.once.getAndSet(true)) {
               this.action.call();
            }
         } catch (Throwable error) {
            // Failures of the action are reported here rather than thrown back into the child's
            // callback.
            A9.b_2.e(error);
            K9.c_2.j(error);
         }

      }
   }

   private static class OnceAction implements B9.a_2 {
      private final B9.a_2 action;
      private final AtomicBoolean once;

      public OnceAction(B9.a_2 action, AtomicBoolean once) {
         this.action = action;
         this.once = once;
      }

      @Override
      public void call() {
         if (!this.once.getAndSet(true)) {
            this.action.call();
         }

      }
   }
}
