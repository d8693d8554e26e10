/*
 * Lets an alert view tell its listener which object and button position were picked.
 */
package com.dorvivia.glzhyh.widget.alertview;

/**
 * Choice made in an AlertView: position is the index of the tapped button among the destructive
 * buttons followed by the other buttons; the cancel button gives -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
