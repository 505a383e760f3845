/*
 * Acts as the home screen that lists the casinos saved for the location chosen in a spinner, and
 * lets the user add new ones. Location keys and display names come from two parallel string
 * arrays. They are paired in onStart, and the chosen spinner position is kept in preferences so
 * that onResume, the add dialog and activity results all reload the same location. Every reload
 * fetches the casinos from the database for the key at that position and passes them to
 * HomeRecyclerViewAdapter. When a location has no casinos, an intro layout is shown in place of
 * the list.
 */
package com.galnerex.casino.dragontiger.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.dragontiger.DragonTigerDBAdapter;
import com.galnerex.casino.dragontiger.MainActivity;
import com.galnerex.casino.dragontiger.R;
import com.galnerex.casino.dragontiger.ui.DragonTigerCommonFragment;
import com.galnerex.casino.pojo.Casino;
import com.valtario.android.PreferenceUtils;
import com.valtario.util.DateUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeFragment extends DragonTigerCommonFragment {

    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;

    private RecyclerView recyclerViewCasino;

    private LinearLayoutManager linearLayoutManagerCasino;

    /**
     * Adapter for the location spinner, built from the display names in onStart.
     */
    private ArrayAdapter<String> spinnerArrayValue = null;

    private DragonTigerDBAdapter dragonTigerDBAdapter = DragonTigerDBAdapter.getInstance();

    /**
     * Maps each numeric location key to its display name. The same map is handed to the list
     * adapter so that rows can show location names.
     */
    private Map<Long, String> mapLocation;

    /**
     * Location keys, indexed the same way as the spinner positions and the display-name array.
     */
    private String[] locationKeys;

    private View linearLayoutIntro;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always lands in the toast branch.
     */
    private long time=0;

    // Back must be pressed twice within two seconds to leave the app
    OnBackPressedCallback callback = new OnBackPressedCallback(true){
        @Override public void handleOnBackPressed() {
            long curTime = System.currentTimeMillis();
            long gapTime = curTime-time;
            // A gap above 2000 ms restarts the window and only shows the toast, while a second
            // press within 2000 ms finishes the activity.
            if(gapTime > 2000) {
                time=curTime;
                Toast.makeText(getActivity(), getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
            } else {
                requireActivity().finish();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle instead of the activity's.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        OnClickFragments.registerTagFragment(root, this);

        // Loaded here so the keys exist before onStart pairs them with names and before onResume
        // indexes into them.
        locationKeys = getResources().getStringArray(R.array.location_key);

        linearLayoutIntro = root.findViewById(R.id.linearLayoutIntro);

        ImageView imageViewHomepage = root.findViewById(R.id.imageViewHomepage);
        imageViewHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.homepage.example"));
                startActivity(browserIntent);
            }
        });

        return root;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewCasino = (RecyclerView) view.findViewById(R.id.recyclerViewCasino);
    }

    public void onStart() {
        super.onStart();

        // The loop below runs over the display names and indexes the keys by the same position, so
        // the keys array must be at least as long. Each key must also parse as a long.
        String values[] = getResources().getStringArray(R.array.location_value);

        mapLocation = new TreeMap<Long, String>();

        for(int idx=0; idx<values.length; idx++) {
            String key = locationKeys[idx];
            String value = values[idx];
            mapLocation.put(Long.parseLong(key), value);
        }

        // The listener is attached before the adapter and selection are set, so later selection
        // changes run the visibility and reload logic.
        spinnerLocation.setOnItemSelectedListener(onItemSelectedListener);

        spinnerArrayValue = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, values);
        spinnerArrayValue.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        spinnerLocation.setAdapter(spinnerArrayValue);

        // Starts with a null list, which shows zero rows until a location is loaded. It is rebuilt
        // on every onStart, and onResume depends on it existing.
        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(null, mapLocation);

        linearLayoutManagerCasino = new LinearLayoutManager(getContext());
        linearLayoutManagerCasino.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCasino.setLayoutManager(linearLayoutManagerCasino);
        recyclerViewCasino.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCasino.setAdapter(homeRecyclerViewAdapter);
    }

    public void onResume() {
        super.onResume();

        // Toolbar views inherited from the common fragment. Home shows only the location spinner.
        textViewActivityTitle.setVisibility(View.GONE);
        spinnerLocation.setVisibility(View.VISIBLE);
        spinnerTable.setVisibility(View.GONE);
        spinnerTableGame.setVisibility(View.GONE);

        // The position is stored as a string with "0" as the default, so the first location is
        // used when nothing has been saved yet.
        int selectedLocationPosition = Integer.parseInt(PreferenceUtils.getString("selected_location_position", "0"));

        spinnerLocation.setSelection(selectedLocationPosition);

        ((MainActivity)requireActivity()).refreshProfile();

        // This reload does not switch between the intro and the list. That switching happens only
        // in the spinner listener and after a successful insert.
        homeRecyclerViewAdapter.setCasinoList(dragonTigerDBAdapter.searchCasinoByLocation(new Long(locationKeys[selectedLocationPosition])), Long.parseLong(locationKeys[selectedLocationPosition]));
        homeRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_add) {
            showAddCasino();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Saving the position first lets onResume, the add dialog and onActivityResult reload
            // this same location later.
            PreferenceUtils.putString("selected_location_position", Integer.toString(position));

            List<Casino> casinos = dragonTigerDBAdapter.searchCasinoByLocation(Long.parseLong(locationKeys[position]));

            // A null or empty result shows the intro and hides the list, and in that case the
            // adapter's list is left as it was.
            if(casinos == null || casinos.size() == 0) {
                linearLayoutIntro.setVisibility(View.VISIBLE);
                recyclerViewCasino.setVisibility(View.GONE);
            } else {
                linearLayoutIntro.setVisibility(View.GONE);
                recyclerViewCasino.setVisibility(View.VISIBLE);
                homeRecyclerViewAdapter.setCasinoList(dragonTigerDBAdapter.searchCasinoByLocation(Long.parseLong(locationKeys[position])), Long.parseLong(locationKeys[position]));
                homeRecyclerViewAdapter.notifyDataSetChanged();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public void showAddCasino() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.casino_add_title);

        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add, null);
        TextView textViewLocation = dialogView.findViewById(R.id.textViewLocation);
        // Captured once when the dialog opens, so the OK handler saves the casino under the
        // location shown in the dialog.
        final int selectedLocationPosition = Integer.parseInt(PreferenceUtils.getString("selected_location_position", "0"));
        textViewLocation.setText(mapLocation.get(new Long(locationKeys[selectedLocationPosition])));

        builder.setView(dialogView);

        builder.setPositiveButton(android.R.string.ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    EditText editTextCasinoName = (EditText) dialogView.findViewById(R.id.editTextCasinoName);
                    String name = editTextCasinoName.getText().toString();

                    // Names made up only of whitespace are rejected with a toast, and no row is
                    // inserted.
                    if(name == null || name.trim().length() == 0) {
                        Toast.makeText(getActivity(), R.string.message_name_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        Casino casino = new Casino();
                        casino.setInputDate(DateUtils.getCurrentTime());
                        casino.setName(name);
                        casino.setLocationSeq(new Long(locationKeys[selectedLocationPosition]));

                        // A result above zero counts as a successful insert. Only then is the
                        // input cleared and the list reloaded and made visible over the intro.
                        if(dragonTigerDBAdapter.insertCasino(casino) > 0) {
                            editTextCasinoName.setText("");
                            homeRecyclerViewAdapter.setCasinoList(dragonTigerDBAdapter.searchCasinoByLocation(new Long(locationKeys[selectedLocationPosition])), Long.parseLong(locationKeys[selectedLocationPosition]));
                            homeRecyclerViewAdapter.notifyDataSetChanged();
                            linearLayoutIntro.setVisibility(View.GONE);
                            recyclerViewCasino.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        );

        // A null listener means the No button only dismisses the dialog.
        builder.setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }

    /**
     * Reloads the stored location's casinos whenever any result returns, whatever the request or
     * result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        int selectedLocationPosition = Integer.parseInt(PreferenceUtils.getString("selected_location_position", "0"));

        homeRecyclerViewAdapter.setCasinoList(dragonTigerDBAdapter.searchCasinoByLocation(new Long(locationKeys[selectedLocationPosition])), Long.parseLong(locationKeys[selectedLocationPosition]));
        homeRecyclerViewAdapter.notifyDataSetChanged();
    }
}
