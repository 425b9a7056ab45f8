package rx;

import com.jakewharton.rxrelay.BehaviorRelay;

public final class ToggleController {
   /**
    * Starts disabled, so results are held until enable() is called.
    */
   private final BehaviorRelay enabled = BehaviorRelay.create(Boolean.FALSE);

   public void disable() {
      this.enabled.call(false);
   }

   public void enable() {
      this.enabled.call(true);
   }

   // Holds back each Single's result until the controller is enabled.
   public Single.Transformer get() {
      return single -> AmbOperator.amb((Single) single, this.enabled);
   }
}
