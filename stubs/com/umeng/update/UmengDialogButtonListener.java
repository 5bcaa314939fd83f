// Plain stand-in of the Umeng update dialog's button callback: 5 update, 6 later, 7 ignore.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
