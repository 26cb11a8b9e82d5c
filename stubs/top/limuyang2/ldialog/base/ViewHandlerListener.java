/*
 * Stand-in for LDialog's ViewHandlerListener (limuyang2 LDialog, not in a registry reached here): lets
 * the caller wire the dialog's views once they exist.
 */
package top.limuyang2.ldialog.base;

public interface ViewHandlerListener {

    void convertView(ViewHolder holder, BaseLDialog<?> dialog);
}
