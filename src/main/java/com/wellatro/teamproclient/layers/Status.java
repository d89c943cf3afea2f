/*
 * Groups integer codes into three nested holders: screen display states 0 to 4, order states 1 to
 * 6, and notification kinds 1 to 6.
 */
package com.wellatro.teamproclient.layers;

public class Status {

    public   class Views{
        public static final int View = 0 ;
        public static final int Empty = 1 ;
        public static final int Offline  = 2 ;
        public static final int Error = 3;
        public static final int None = 4;
    }

    public class orders{
        public static final int NewOrder = 1 ;
        public static final int Accepted = 2 ;
        public static final int CancelledProvider = 3 ;
        public static final int Ended = 4 ;
        public static final int Deleted = 5;
        public static final int CancelledClient = 6 ;

    }

    /**
     * Numbering diverges from orders after 3: 4 is CancelledByClient here but Ended for an order,
     * and 6 is Finished here but CancelledClient there.
     */
    public class Notification{
        public static final int NewOrder = 1;
        public static final int Accepted = 2;
        public static final int CancelledByProvider = 3;
        public static final int CancelledByClient = 4;
        public static final int Deleted = 5 ;
        public static final int Finished = 6;

    }

}
