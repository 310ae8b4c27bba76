// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers: the type
// under which SupportActivity takes the fragments it loads and shows (each one is a SupportFragment).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
