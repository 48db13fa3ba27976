/*
 * Holds one charge slab as strings: an amount range, from fromamt to toamt, and the charge for
 * that range.
 */
package com.mirorel.user.mirorel.DMT.model;

public class DmtCharges_Model {
   String fromamt;
   String toamt;
   String charges;

   /**
    * All three fields start null here; callers fill them through the setters.
    */
   public DmtCharges_Model(){
      setFromamt(fromamt);
      setToamt(toamt);
      setCharges(charges);
   }

   public String getFromamt() {
      return fromamt;
   }

   public void setFromamt(String fromamt) {
      this.fromamt = fromamt;
   }

   public String getToamt() {
      return toamt;
   }

   public void setToamt(String toamt) {
      this.toamt = toamt;
   }

   public String getCharges() {
      return charges;
   }

   public void setCharges(String charges) {
      this.charges = charges;
   }
}
