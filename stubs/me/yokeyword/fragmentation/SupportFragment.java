// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers: the base
// of the app's fragments (through LibBaseFragment), which SupportActivity loads and shows.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
}
