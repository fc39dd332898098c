// Stand-in for the PrettyDialog library's button callback (not served by any registry).
package libs.mjn.prettydialog;

/**
 * Called when a button added with PrettyDialog.addButton is clicked.
 */
public interface PrettyDialogCallback {
    void onClick();
}
