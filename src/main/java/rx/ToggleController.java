package rx;

import F4.a_2;

import x9.i_2;

public final class ToggleController {
   /**
    * Starts disabled, so results are held until enable() is called.
    */
   private final a_2 enabled = a_2.g1(Boolean.FALSE);

   public void disable() {
      this.enabled.b(false);
   }

   public void enable() {
      this.enabled.b(true);
   }

   // Holds back each Single's result until the controller is enabled.
   public i_2.j_2 get() {
      return single -> AmbOperator.amb((i_2) single, this.enabled);
   }
}
