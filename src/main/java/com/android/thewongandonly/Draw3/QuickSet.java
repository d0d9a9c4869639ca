/*
 * Holds a mutable integer index; toString maps 1 to 4 onto the prefixes "S2_" to "S5_", and every
 * other value onto an empty string.
 */
package com.android.thewongandonly.Draw3;

public class QuickSet {
    private int index;

    public QuickSet(int g)
    {
        index=g;
    }

    public void set(int g)
    {
        index=g;
    }

    public int toIndex()
    {
        return index;
    }

    public String toString()
    {
        String ret="";

        switch (index)
        {
            case 1: ret="S2_";break;
            case 2: ret="S3_";break;
            case 3: ret="S4_";break;
            case 4: ret="S5_";break;
            default: break;
        }
        return ret;
    }


}
