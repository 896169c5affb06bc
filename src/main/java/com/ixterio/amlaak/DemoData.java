/*
 * Holds a fixed array of eight drawable ids, all the same image, used as demo cover entries.
 */
package com.ixterio.amlaak;

public class DemoData {

    public static int[] covers = new int[]{
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
            R.drawable.activityonthesey,
    };

}
