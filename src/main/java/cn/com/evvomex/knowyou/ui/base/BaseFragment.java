/*
 * Common base for the app's fragments; it adds nothing to the droidparts support Fragment.
 */
package cn.com.evvomex.knowyou.ui.base;

import org.droidparts.fragment.support.Fragment;

public class BaseFragment extends Fragment {
}
