/*
 * Hosts GamesFragment in a child container and passes its scroll reactions on to MainActivity.
 * Inside MainActivity the back button and action bar are hidden. Outside it, the back button
 * closes the screen.
 */
package com.jalrovio.mofiin.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;

public class GamesContainerFragment extends BaseFragment {

    private GamesFragment gamesFragment;
    @BindView(R.id.baseActivity_btnBack) ImageView imgBack;
    @BindView(R.id.gamesContainerFragment_actionBar)
    View actionBar;
    @BindView(R.id.gamesContainerFragment_root) View root;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_games_container,container,false);
    }

    public void showMainMenu() {
        // Called by GamesFragment on downward scroll. It does nothing unless the host is
        // MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).scrollToTop();
        }
    }

    public void hideMainMenu() {
        // Called on upward scroll. It does nothing unless the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    @OnClick(R.id.baseActivity_btnBack)
    void closeScreen(){
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new child fragment is added each time onViewCreated runs.
        gamesFragment = new GamesFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout,gamesFragment)
                .commit();

        if(getActivity() instanceof MainActivity){
            // INVISIBLE keeps the button's layout space, while GONE removes the action bar
            // entirely.
            imgBack.setVisibility(View.INVISIBLE);
            actionBar.setVisibility(View.GONE);
        }
    }
}
