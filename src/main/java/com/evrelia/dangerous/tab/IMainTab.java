/*
 * Gives access to the currently selected tab index and the SlidingTabLayout that holds the tabs.
 */
package com.evrelia.dangerous.tab;

import com.evrelia.dangerous.tab.sliding.SlidingTabLayout;

public interface IMainTab {
    public int getCurrentTab();

    public SlidingTabLayout getSlidingTabLayout();
}
