/*
 * BaseFragment subclass that adds no members and inherits all of its helpers.
 */
package com.evrelia.dangerous.base;

public class BaseTabFragment extends BaseFragment {
}
