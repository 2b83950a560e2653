// Parts of app/base/ClickHandler.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import app.inputfield.ClearTextIconDelegate;
import app.inputfield.EndIconHandler;
import app.inputfield.PasswordToggleIconDelegate;

            /**
             * Handles a click on one end icon of a text field, chosen by kind. Kind 13 clears the
             * field's text, kind 14 passes the click to the handler, and every other kind switches
             * password masking on or off while keeping the cursor position. Both delegate branches
             * call refreshIconState after changing the field. When editText is null they skip
             * everything, the refresh included.
             */
            case 13: {
                ClearTextIconDelegate delegate = (ClearTextIconDelegate) this.target;
                EditText editText = delegate.editText;
                // Nothing is cleared or refreshed while the delegate has no EditText.
                if (editText != null) {
                    Editable text = editText.getText();
                    // getText may return null; refreshIconState still runs then.
                    if (text != null) {
                        text.clear();
                    }

                    delegate.refreshIconState();
                }

                return;
            }
            case 14: {
                ((EndIconHandler) this.target).handleClick();
                return;
            }
            // Every kind not matched above lands here, so for those kinds target must be a
            // PasswordToggleIconDelegate.
            default: {
                PasswordToggleIconDelegate delegate = (PasswordToggleIconDelegate) this.target;
                TextView editText = delegate.editText;
                if (editText != null) {
                    // Read before the transformation changes, because swapping the transformation
                    // method can move the cursor.
                    int selectionEnd = editText.getSelectionEnd();
                    boolean hidden;
                    // hidden is true only while a PasswordTransformationMethod is applied. The
                    // branches below switch to the other state.
                    if (delegate.editText != null && delegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        hidden = true;
                    } else {
                        hidden = false;
                    }

                    if (!hidden) {
                        delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    else {
                        // Setting null removes the transformation, so the text shows as typed.
                        delegate.editText.setTransformationMethod(null);
                    }

                    // getSelectionEnd returns -1 when there is no selection, so the cursor is
                    // restored only for a real position.
                    if (selectionEnd >= 0) {
                        // For example, a cursor at 4 before the switch is put back at 4, so
                        // changing the masking does not move it.
                        delegate.editText.setSelection(selectionEnd);
                    }

                    // The refresh runs after both the masking change and the cursor restore, so it
                    // sees the final state.
                    delegate.refreshIconState();
                }

                return;
            }
