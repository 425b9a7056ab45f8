/*
 * Twenty-five public int arrays are filled once in the static initializer, when the class is first
 * used. The class is abstract and declares no methods or constructors, so only these static fields
 * serve callers. Each array keeps its values in the order written.
 */
package styleable;

public abstract class StyleableIds {
    public static final int[] attrSetA;
    public static final int[] attrSetB;
    public static final int[] attrSetC;
    public static final int[] attrSetD;
    public static final int[] attrSetE;
    public static final int[] attrSetF;
    public static final int[] attrSetG;
    public static final int[] attrSetH;
    public static final int[] attrSetI;
    public static final int[] attrSetJ;
    public static final int[] attrSetK;
    public static final int[] attrSetL;
    public static final int[] attrSetM;
    public static final int[] attrSetN;
    public static final int[] attrSetO;
    public static final int[] attrSetP;
    public static final int[] attrSetQ;
    public static final int[] attrSetR;
    public static final int[] attrSetS;
    public static final int[] attrSetT;
    public static final int[] attrSetU;
    public static final int[] attrSetV;
    public static final int[] attrSetW;
    public static final int[] attrSetX;
    public static final int[] attrSetY;

    static {
        attrSetA = new int[]{2130968639};
        attrSetB = new int[]{2130969903};
        attrSetC = new int[]{2130968944, 2130968945, 2130969017};
        attrSetD = new int[]{2130969198};
        attrSetE = new int[]{2130969619};
        attrSetF = new int[]{2130969842};
        attrSetG = new int[]{2130969644};
        attrSetH = new int[]{2130969644};
        attrSetI = new int[]{2130969644};
        // J holds six consecutive values in ascending order.
        attrSetJ = new int[]{2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
        attrSetK = new int[]{2130968689, 2130969328, 2130969581, 2130969852};
        // K, L and Y hold the same four values in the same order, each as its own array.
        attrSetL = new int[]{2130968689, 2130969328, 2130969581, 2130969852};
        attrSetM = new int[]{2130969492};
        attrSetN = new int[]{2130969828};
        attrSetO = new int[]{2130969036};
        // P holds ten consecutive values in ascending order.
        attrSetP = new int[]{2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367};
        attrSetQ = new int[]{2130969606};
        // R is the largest array, with 22 values in ascending order.
        attrSetR = new int[]{2130969071, 2130969072, 2130969073, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969413, 2130969414, 2130969415, 2130969418, 2130969419, 2130969555, 2130969556, 2130969582, 2130969881, 2130969882, 2130969883, 2130969884};
        // N, S and T share one value, which also appears at index 3 of W.
        attrSetS = new int[]{2130969828};
        attrSetT = new int[]{2130969828};
        attrSetU = new int[]{2130969644};
        attrSetV = new int[]{2130969659, 2130969680};
        attrSetW = new int[]{2130968912, 2130969483, 2130969687, 2130969828, 2130969876};
        attrSetX = new int[]{2130968935, 2130969514};
        attrSetY = new int[]{2130968689, 2130969328, 2130969581, 2130969852};
    }
}
