package com.nornevo.pnn.fragment;

import androidx.fragment.app.Fragment;

/**
 * Page 0 of the older HomeActivity (absent from the tree), written from its one caller, which only
 * creates it: an empty page.
 */
public class MainFragment extends Fragment {
}
