/*
 * Declares the calls a screen offers for showing errors and messages, given either as plain
 * strings, as Integer resource ids or as a ContentErrorCode; the dialog variants also take an
 * OnClickListener for the implementer to attach to a button.
 */
package app.content.error;

import android.content.DialogInterface;

public interface ContentErrorView {

  void showBlockedDialog(Integer title, Integer message, Integer action);

  void showErrorResource(Integer errorMessage);

  void showDialogWithAction(Integer message, DialogInterface.OnClickListener listener);

  void showMessage(String errorMessage);

  void showError(String errorMessage);

  void showMessageWithAction(String message, Integer btnTextId, DialogInterface.OnClickListener btnClickListener);

  void showResourceDialog(Integer titleId, Integer messageId, DialogInterface.OnClickListener btnClickListener);

  void showErrorCode(ContentErrorCode error);

  /**
   * Takes ids for both buttons but a single listener, named for the positive button.
   */
  void showConfirmDialog(Integer titleId, Integer msgId, Integer positiveBtnTextId, Integer negativeBtnTextId,
      DialogInterface.OnClickListener positiveBtnClickListener);
}
