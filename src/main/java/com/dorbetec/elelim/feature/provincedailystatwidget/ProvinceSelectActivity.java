/*
 * Lets the user choose a province for the widget and returns the choice to the calling screen.
 * onCreate shows the current name passed in the intent, wires a search field to
 * ProvinceSearchAdapter and then loads the province list through ProvinceViewModel, showing a
 * loading overlay until the list arrives. Tapping the edit text swaps the data panel for the
 * search panel, and picking a suggestion swaps back and records the selection. Leaving with back
 * returns the chosen key and name, or a cancelled result if nothing was picked.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.BaseActivity;
import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProvinceSelectActivity extends BaseActivity {

    private List<ProvinceModel> list;
    private ProvinceSearchAdapter adapter;
    private ProvinceViewModel provinceViewModel;
    private ProvinceModel selectedProvince;
    private ConstraintLayout dataProvinceLayout;
    private LinearLayout selectProvinceLayout;
    private RelativeLayout loadingLayout;
    private TextView provinceNameText;

    private void initAdapterData() {
        // The overlay is shown and both panels are disabled until the first list value arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        dataProvinceLayout.setEnabled(false);
        selectProvinceLayout.setEnabled(false);

        LiveData<List<ProvinceModel>> provinceDataListLiveData = provinceViewModel.getProvinces();
        provinceDataListLiveData.observe(this, new Observer<List<ProvinceModel>>() {
            @Override
            public void onChanged(List<ProvinceModel> provinceList) {
                // A null list keeps the adapter's previous data but still clears the loading
                // state.
                if (provinceList != null) {
                    list = new LinkedList<>(provinceList);
                    adapter.updateData(list);
                }
                loadingLayout.setVisibility(View.GONE);
                dataProvinceLayout.setEnabled(true);
                selectProvinceLayout.setEnabled(true);
                // The observer removes itself after the first value, so later emissions are
                // ignored.
                provinceDataListLiveData.removeObserver(this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only a pick from the suggestion list sets selectedProvince, so a name received through
        // the intent alone still gives RESULT_CANCELED.
        if (selectedProvince != null) {
            Intent intent = new Intent();
            // The calling screen reads these extra keys, so they must match the names it uses.
            intent.putExtra("province_key", selectedProvince.getKeyField());
            intent.putExtra("province_name", selectedProvince.getNameField());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_province);
        getToolbar().setTitle(R.string.select_province);
        list = new ArrayList<>();
        // The view model survives configuration changes, but initAdapterData runs on every
        // onCreate and so fetches the list again.
        provinceViewModel = new ViewModelProvider(this).get(ProvinceViewModel.class);

        dataProvinceLayout = findViewById(R.id.layout_data_province);
        provinceNameText = findViewById(R.id.text_province_name);
        selectProvinceLayout = findViewById(R.id.layout_select_province);

        Intent callIntent = getIntent();
        if (callIntent != null) {
            String provinceName = callIntent.getStringExtra("province_name");
            if (!TextUtils.isEmpty(provinceName))
                provinceNameText.setText(provinceName);
        }

        TextView input = findViewById(R.id.text_province_edit);
        input.setOnClickListener(v -> {
            dataProvinceLayout.setVisibility(View.GONE);
            selectProvinceLayout.setVisibility(View.VISIBLE);
        });

        adapter = new ProvinceSearchAdapter(this, list);
        AutoCompleteTextView newProvinceSearch = findViewById(R.id.autocomplete_province);
        newProvinceSearch.setAdapter(adapter);
        newProvinceSearch.setOnItemClickListener((parent, v, pos, id) -> {
            // The item comes from the filtered list shown in the dropdown, not from the activity's
            // list field.
            selectedProvince = (ProvinceModel) parent.getItemAtPosition(pos);
            provinceNameText.setText(selectedProvince.getNameField());
            selectProvinceLayout.setVisibility(View.GONE);
            dataProvinceLayout.setVisibility(View.VISIBLE);
        });

        // loadingLayout must be found before initAdapterData runs, since that method uses it at
        // once.
        loadingLayout = findViewById(R.id.layout_loading);
        initAdapterData();
    }
}
