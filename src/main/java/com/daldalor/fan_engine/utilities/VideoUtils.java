/*
 * Holds two static helpers. One joins MP4 files end to end into a single file with mp4parser, and
 * the other starts or pauses Toro autoplay in a RecyclerView when its screen is shown or hidden.
 */
package com.daldalor.fan_engine.utilities;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import im.ene.toro.MediaPlayerManager;
import im.ene.toro.Toro;
import im.ene.toro.ToroScrollListener;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoUtils {

	private static final Logger log = LoggerFactory.getLogger(VideoUtils.class);

	/**
	 * Merge multiple video files into one video file
	 * @param mediaFiles list of full paths to media files
	 * @param mergedFile full path to destination file
	 */
	public static boolean mergeMediaFiles(List<String> mediaFiles, String mergedFile) {
		// Returns false for a null destination, when no input could be parsed, or on any failure
		// while building or writing. It returns true only after the file is written.
		if (mergedFile == null) {
			return false;
		}

		long start = System.currentTimeMillis();

		// mediaFiles must not be null, because its size is read before the try block.
		log.debug("mergeMediaFiles: merging: {} files into: {}", mediaFiles.size(), mergedFile);

		try {

			List<Movie> movies = new ArrayList<>();
			// A file that fails to parse is logged and skipped, and the merge goes on with the
			// rest; for example, three paths with one broken give a two-part result.
			for (String mediaFile : mediaFiles) {
				try {
					movies.add(MovieCreator.build(mediaFile));
				} catch (Exception e) {
					log.error("mergeMediaFiles: Exception(1): " + mediaFile, e);
				}
			}

			if (movies.size() == 0) {
				return false;
			}

			List<Track> videoTracks = new LinkedList<>();
			List<Track> audioTracks = new LinkedList<>();

			// Tracks are split by handler type, and any track that is neither video nor sound is
			// dropped.
			for (Movie movie : movies) {
				for (Track track : movie.getTracks()) {
					String handler = track.getHandler();
					if (StringUtils.equals(handler, "vide")) {
						videoTracks.add(track);
					} else if (StringUtils.equals(handler, "soun")) {
						audioTracks.add(track);
					}
				}
			}

			Movie mergedMovie = new Movie();

			// Each AppendTrack plays its tracks back to back in mediaFiles order, so the merged
			// movie holds at most one audio and one video track, with audio added first.
			if (audioTracks.size() > 0) {
				mergedMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				mergedMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
			}

			Container container = new DefaultMp4Builder().build(mergedMovie);

			// The channel is closed in finally so the file handle is released even when writing
			// throws.
			FileChannel fileChannel = new RandomAccessFile(mergedFile, "rw").getChannel();
			try {
				container.writeContainer(fileChannel);
			} finally {
				fileChannel.close();
			}

			log.debug("mergeMediaFiles: DONE! {}ms", (System.currentTimeMillis() - start));

		} catch (Exception e) {
			log.error("mergeMediaFiles: Exception(2):", e);
			return false;
		}
		return true;
	}

	public static void handleUserVisibleHint(boolean isVisible, RecyclerView recyclerView) {

		// When the screen is shown with no active player, the idle scroll state (0) is replayed
		// after 100 ms so the listener can pick a player; otherwise the current manager resumes or
		// pauses. new Handler() binds to the calling thread's Looper, so this must run on a looper
		// thread such as the main thread.
		ToroScrollListener scrollListener = Toro.getScrollListener(recyclerView);
		if (scrollListener == null) {
			// Returns early when Toro has no scroll listener attached to this RecyclerView.
			return;
		}

		MediaPlayerManager mediaPlayerManager = scrollListener.getManager();
		if (isVisible && mediaPlayerManager.getPlayer() == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollListener.onScrollStateChanged(recyclerView, 0);
				}
			}, 100);
		} else if (isVisible) {
			mediaPlayerManager.startPlayback();
		} else {
			mediaPlayerManager.pausePlayback();
		}
	}
}
