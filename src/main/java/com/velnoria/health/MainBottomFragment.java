/*
 * Bottom tab bar with four tabs: home, health life, circle and personal. A tap empties
 * MainActivity's back stack and shows that tab's cached fragment through replaceFragment. Circle
 * and personal need the "isLoging" preference to be true; otherwise a LoginFragment with a
 * "shiftFlag" argument is pushed onto the back stack instead. selectTab keeps exactly one icon and
 * layout pair highlighted, and MainActivity.selectBottomTab calls it by index.
 */
package com.velnoria.health;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.personal.LoginFragment;

public class MainBottomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab fragments are created on first tap and reused afterwards, so each tab keeps one instance
     * while this fragment lives.
     */
    private HomeFragment homeFragment;
    private ImageView homeIcon;
    private LinearLayout homeLayout;

    private HealthLifeMainFragment healthFragment;
    private ImageView healthIcon;
    private LinearLayout healthLayout;

    private CircleMainFragment circleFragment;
    private ImageView circleIcon;
    private LinearLayout circleLayout;

    private PersonalMainFragment personalFragment;
    private ImageView personalIcon;
    private LinearLayout personalLayout;

    /**
     * Read again on every tap, so a login or logout takes effect at the next tap.
     */
    private boolean isLoging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "导航栏Fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_bottom, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        homeIcon = (ImageView) view.findViewById(R.id.img_home);
        homeLayout = (LinearLayout) view.findViewById(R.id.lyt_home);
        // Home starts highlighted, matching the screen MainActivity shows when launched without a
        // shiftFlag.
        homeIcon.setSelected(true);
        homeLayout.setSelected(true);
        // Only the icons get click listeners; the layouts just mirror the selected state.
        homeIcon.setOnClickListener(this);

        healthIcon = (ImageView) view.findViewById(R.id.img_health_life);
        healthLayout = (LinearLayout) view.findViewById(R.id.lyt_health);
        healthIcon.setOnClickListener(this);

        circleIcon = (ImageView) view.findViewById(R.id.img_circle);
        circleLayout = (LinearLayout) view.findViewById(R.id.lyt_circle);
        circleIcon.setOnClickListener(this);

        personalLayout = (LinearLayout) view.findViewById(R.id.lyt_personal);
        personalIcon = (ImageView) view.findViewById(R.id.img_personal);
        personalIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sp = getActivity().getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
        isLoging = sp.getBoolean("isLoging", false);
        Bundle b;
        switch (v.getId()) {
            case R.id.img_home:
                ((MainActivity) getActivity()).clearBackStack();
                selectTab(0);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                ((MainActivity) getActivity()).replaceFragment(homeFragment, false);
                break;
            case R.id.img_health_life:
                ((MainActivity) getActivity()).clearBackStack();
                selectTab(1);
                if (healthFragment == null) {
                    healthFragment = new HealthLifeMainFragment();
                }
                ((MainActivity) getActivity()).replaceFragment(healthFragment, false);
                break;
            case R.id.img_circle:
                ((MainActivity) getActivity()).clearBackStack();
                // Leaving for circle or personal also empties the health tab's inner back stack;
                // the home and health taps do not.
                if (healthFragment != null) {
                    healthFragment.clearBackStack();
                }
                // When logged in, tab 2 is highlighted and circle shown; otherwise the highlight
                // stays and a LoginFragment is pushed with isAdd true, so Back returns to the
                // screen below.
                if (isLoging) {
                    if (circleFragment == null) {
                        circleFragment = new CircleMainFragment();
                    }
                    selectTab(2);
                    ((MainActivity) getActivity()).replaceFragment(circleFragment, false);
                } else {
                    b = new Bundle();
                    b.putString("shiftFlag", getString(R.string.user_circle));
                    LoginFragment fragment = new LoginFragment();
                    fragment.setArguments(b);
                    ((MainActivity) getActivity()).replaceFragment(fragment, true);
                }
                break;
            case R.id.img_personal:
                ((MainActivity) getActivity()).clearBackStack();
                if (healthFragment != null) {
                    healthFragment.clearBackStack();
                }
                if (isLoging) {
                    if (personalFragment == null) {
                        personalFragment = new PersonalMainFragment();
                    }
                    // The highlight changes only when the personal screen is actually shown, not
                    // when the login screen is pushed.
                    selectTab(3);
                    ((MainActivity) getActivity()).replaceFragment(personalFragment, false);
                } else {
                    b = new Bundle();
                    b.putString("shiftFlag", getString(R.string.personal_title));
                    LoginFragment fragment = new LoginFragment();
                    fragment.setArguments(b);
                    ((MainActivity) getActivity()).replaceFragment(fragment, true);
                }
                break;
        }
    }

    /**
     * Clears every tab, then highlights the one given: selectTab(2) leaves only circle selected,
     * and a value outside 0 to 3 leaves none selected.
     */
    public void selectTab(int param) {
        homeIcon.setSelected(false);
        homeLayout.setSelected(false);
        healthIcon.setSelected(false);
        healthLayout.setSelected(false);
        circleIcon.setSelected(false);
        circleLayout.setSelected(false);
        personalIcon.setSelected(false);
        personalLayout.setSelected(false);
        if (param == 0) {
            homeIcon.setSelected(true);
            homeLayout.setSelected(true);
        } else if (param == 1) {
            healthIcon.setSelected(true);
            healthLayout.setSelected(true);
        } else if (param == 2) {
            circleIcon.setSelected(true);
            circleLayout.setSelected(true);
        } else if (param == 3) {
            personalIcon.setSelected(true);
            personalLayout.setSelected(true);
        }
    }

}
