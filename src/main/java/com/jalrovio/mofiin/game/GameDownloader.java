/*
 * Downloads a game's zip package and unpacks it under the app's games directory, recording each
 * stage on the Game's localStatus and saving it through the repository. The download chain runs in
 * order: delete old "<id>-*" folders, request the package, stream the body into
 * "<id>-<version>.zip", unzip it into the "<id>-<version>" folder, then mark UNZIPPED. A failure
 * at any step marks ERROR. The work runs on the io scheduler, and completion is handled on the
 * main thread.
 */
package com.jalrovio.mofiin.game;

import android.util.Log;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.GameService;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.category.GameRepository;
import com.jalrovio.mofiin.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Okio;

import retrofit2.Response;

public class GameDownloader {
    private static final String TAG = "com.jalrovio.mofiin.game.b";
    private GameRepository localRepository = new GameRepository();
    private GameService gameApi = ApiClient.createService(GameService.class);
    private String dataDirectory;

    private static GameDownloader instance;

    /**
     * Created on first call. Later calls return the same object, so dataDirectory is resolved
     * once.
     */
    public static GameDownloader getInstance() {
        if (instance == null)
            instance = new GameDownloader();
        return instance;
    }

    private GameDownloader() {
        dataDirectory = FileUtils.getGamesDir(MApplication.getInstance().getApplicationContext());
    }

    public void download(Game game) {
        // DOWNLOADING is set before the chain starts, so downloadIfNeeded will not start this game
        // again while it runs.
        updateStatus(game,Game.DOWNLOADING);
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                removeOldData(game, emitter))
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Object, io.reactivex.ObservableSource>) r -> requestDownload(game, r)))
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Response, io.reactivex.ObservableSource>) res -> downloadPackage(game, res)))
                .map(file -> unzipPackage(game, file))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Object>) file -> onUnzipped(game, file)
                        ,(io.reactivex.functions.Consumer<Throwable>) throwable -> onError(game, throwable));
    }

    /**
     * The value from removeOldData is ignored. That step only has to finish first.
     */
    private io.reactivex.ObservableSource requestDownload(Game game, Object o) throws Exception {
        return gameApi.downloadGame(game.getPackageGame());
    }

    private io.reactivex.ObservableSource downloadPackage(Game game, Response res) throws Exception {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> saveDownload(game, res,emitter));
    }

    /**
     * Writes the whole response body to the zip file and then emits that File. Any exception,
     * including a null body or a rejected version, sets ERROR here, and onError sets ERROR again.
     */
    private void saveDownload(Game game, Response res, io.reactivex.ObservableEmitter emitter) throws Exception {
        Log.v(TAG,"Downloading");
        try {
            String packageName = packageDirName(game) + ".zip";
            File file = new File(dataDirectory, packageName);
            okio.BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeAll(((ResponseBody) res.body()).source());
            bufferedSink.close();
            updateStatus(game,Game.DOWNLOADED);
            Log.v(TAG,"Downloaded data complete");
            emitter.onNext(file);
            emitter.onComplete();
        } catch (Exception e){
            Log.v(TAG,"Throwable");
            updateStatus(game,Game.ERROR);
            emitter.onError(e);
        }
    }

    /**
     * Deletes every directory whose name starts with "<id>-", which covers all versions of this
     * game. For id 7 it removes "7-1.0" and "7-1.2" but not "70-1.0", because the hyphen is part
     * of the prefix. Zip files are not directories and are left in place. A missing directory
     * still emits true.
     */
    private void removeOldData(Game game, io.reactivex.ObservableEmitter emitter) throws Exception {
        try {
            File dir = new File(dataDirectory);
            if (dir.exists() && dir.isDirectory()) {
                // listFiles can return null. The resulting exception is caught below and sent to
                // onError.
                File[] subs = dir.listFiles();
                for (int i = 0; i < subs.length; i++) {
                    File sub = subs[i];
                    // unzipped folders are named "<id>-<version>"
                    if (sub.isDirectory() && sub.getName().startsWith(game.getId() + "-")) {
                        FileUtils.deleteRecursively(sub);
                    }
                }
            }
            Log.v(TAG,"Removed old data");
            emitter.onNext(true);
            emitter.onComplete();
        } catch (Exception e){
            emitter.onError(e);
        }

    }

    private Object unzipPackage(Game game,  Object o) throws Exception {
        // Uses the same "<id>-<version>" folder name that the detail presenter builds into its
        // index.html URL.
        String outputPath = dataDirectory + "/" + packageDirName(game);
        FileUtils.unzip(new FileInputStream((File)o), outputPath);
        Log.v(TAG,"Upzipped data complete");
        return o;
    }

    /**
     * Rejects a version containing a path separator. For example, version "../x" gives "7-../x",
     * whose getName() is "x", so the check throws.
     */
    private static String packageDirName(Game game) throws IOException {
        String name = game.getId() + "-" + game.getVersion();
        if (!new File(name).getName().equals(name)) {
            throw new IOException("Invalid game version: " + game.getVersion());
        }
        return name;
    }

    private void onUnzipped(Game game,  Object o) throws Exception {
        updateStatus(game,Game.UNZIPPED);
    }

    private void onError(Game game,  Throwable throwable) throws Exception {
        Log.v(TAG,"Throwable");
        updateStatus(game,Game.ERROR);
    }

    /**
     * Changes the passed Game in place, which is the same object the presenter holds, and saves it
     * asynchronously. The save result is not observed.
     */
    public void updateStatus(Game game, int status){
        game.setLocalStatus(status);
        localRepository.saveGame(game)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Only saves the game as a single row through saveSingleGame. No files are touched here.
     */
    public void removeLocal(Game game) {
        localRepository.saveSingleGame(game)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }
}
