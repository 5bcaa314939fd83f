// Plain stand-in of the Umeng update service's result callback: 0 update, 1 none, 3 time-out.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
