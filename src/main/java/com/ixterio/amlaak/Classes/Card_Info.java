/*
 * Holds card fields; the notification title and text both start as the same fixed string.
 */
package com.ixterio.amlaak.Classes;

public class Card_Info{

    public int Card_ID;
    public String Card_Name, Notification_Title, Notification_Text;


    public Card_Info() {
        Notification_Text="2131821291";
        Notification_Title="2131821291";
    }
}
