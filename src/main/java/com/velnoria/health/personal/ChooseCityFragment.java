/*
 * Shows a list of city names inside ChangeAddressActivity. The names arrive through the fragment
 * arguments under the key "cities". onCreateView stores the host activity. onViewCreated then
 * wires the back button, hides the home button, attaches CityItemClickListener and finally binds
 * the list. The host must already be stored at that point, because the adapter is built with it.
 * The back button finishes the whole activity instead of returning to the province list.
 */
package com.velnoria.health.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.ChangeAddressActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.ProvinceAdapter;

public class ChooseCityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in bindCityList, so it is null until the view has been created.
     */
    private String[] cities;

    private ImageView backButton, homeButton;
    private TextView titleView;
    private ListView cityListView;
    private ProvinceAdapter cityAdapter;
    /**
     * Set in onCreateView. Every later use in this class depends on the host really being a
     * ChangeAddressActivity.
     */
    ChangeAddressActivity addressActivity;

    /** The system recreates the fragment with this constructor and the saved arguments. */
    public ChooseCityFragment() {
    }

    /**
     * The array is kept in the arguments as given and only bound in onViewCreated, so a null
     * array reaches ProvinceAdapter unchanged.
     */
    public ChooseCityFragment(String[] cityList) {
        Bundle args = new Bundle();
        args.putStringArray("cities", cityList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pageName = "修改地区 选择省Fragment";
        // The cast throws ClassCastException if any other activity hosts this fragment.
        addressActivity = (ChangeAddressActivity) getActivity();
        // Inflating with a null parent means the layout root gets no layout parameters from a
        // container.
        return inflater.inflate(R.layout.fragment_choose_city, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageView) view.findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) view.findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.change_address);

        cityListView = (ListView) view.findViewById(R.id.lv_set_city);
        // CityItemClickListener is given the fragment itself rather than any one of its fields.
        cityListView.setOnItemClickListener(new CityItemClickListener(this));

        bindCityList();
    }

    private void bindCityList() {
        // Reads the array stored by the one-argument constructor. Arguments are kept when the
        // system recreates the fragment through the empty constructor.
        cities = getArguments().getStringArray("cities");
        cityAdapter = new ProvinceAdapter(addressActivity, cities);
        cityListView.setAdapter(cityAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_back:
                // Finishing the activity leaves the whole address-change flow, not only this list.
                addressActivity.finish();
                break;
        }
    }
}
