/*
 * Empty abstract base for fragments; it adds nothing to Fragment.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
