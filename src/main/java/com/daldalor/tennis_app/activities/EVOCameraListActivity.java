/*
 * Shows a list of spectator cameras fetched through the EVOProvider singleton and opens the
 * fullscreen player for a tapped row. onCreate wires up the adapter and calls getCameras. When the
 * camera list arrives, it is stored on EVOProvider and copied into the adapter on the UI thread.
 * The fullscreen screen receives only the row index and looks the camera up in EVOProvider's list,
 * so the order shown here must match that list.
 */
package com.daldalor.tennis_app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.managers.EVOProvider;
import com.zentebex.evo.android.coresdk.GetSpectatorCameraListCallback;
import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;

import java.util.ArrayList;
import java.util.List;

public class EVOCameraListActivity extends BaseActivity {

	/**
	 * This same list object becomes the adapter's values, so a change through either field changes
	 * the one shared list.
	 */
	private List<SpectatorCamera> cameras = new ArrayList<>();
	private ListView listView;
	private CameraAdapter adapter;

	public static Intent getIntent(Context context) {
		return new Intent(context, EVOCameraListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cameras_list);

		listView = findViewById(R.id.listview);
		setTitle(R.string.nav_live_video);
		adapter = new CameraAdapter(this, cameras);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
				SpectatorCamera tappedCamera = (SpectatorCamera) adapterView.getItemAtPosition(index);
				Intent intent = new Intent(EVOCameraListActivity.this, EVOFullscreenActivity.class);
				// Only the position is passed; it indexes EVOProvider's cameras list, which holds
				// the same cameras in the same order as the adapter.
				intent.putExtra(EVOFullscreenActivity.INTENT_EXTRA_CAMERA_INDEX, index);
				startActivity(intent);
			}
		});

		getCameras();
	}

	private void getCameras() {
		// Empties the shared list before the request; on error nothing refills it, so the screen
		// stays empty.
		cameras.clear();

		EVOProvider.getInstance().getEvo().getSpectatorCameraList(new GetSpectatorCameraListCallback() {
			@Override
			public void onSuccess(final List<SpectatorCamera> list) {
				// List and adapter changes are posted to the UI thread, where the ListView expects
				// them.
				EVOCameraListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("got","got cameras");
						EVOProvider.getInstance().cameras = list;
						// addAll and setCameras act on the same list: setCameras clears it and
						// refills it from list, so each camera appears once. For example, three
						// cameras give a count of 3, not 6.
						cameras.addAll(list);
						adapter.setCameras(list);
					}
				});
			}

			@Override
			public void onError(AbstractEVOException e) {
				Log.d("error","failed to get cameras");

			}
		});
	}

	private class CameraAdapter extends ArrayAdapter<SpectatorCamera> {
		private final Context context;
		private final List<SpectatorCamera> values;

		public CameraAdapter(Context context,
							  List<SpectatorCamera> values) {
			// The layout id is -1 because getView inflates cell_camera itself instead of using an
			// ArrayAdapter layout.
			super(context, -1, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View itemView = inflater.inflate(R.layout.cell_camera, parent, false);
			TextView nameLabel = itemView.findViewById(R.id.cameraName);
			nameLabel.setText(values.get(position).getName());
			return itemView;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		/**
		 * A null argument leaves the list empty; notifyDataSetChanged makes the ListView redraw
		 * using the new count from getCount.
		 */
		public void setCameras(List<SpectatorCamera> cameras) {
			values.clear();
			if (cameras != null) {
				values.addAll(cameras);
			}
			notifyDataSetChanged();
		}
	}
}
