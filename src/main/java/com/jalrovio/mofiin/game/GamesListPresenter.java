/*
 * Builds list requests for ListPresenter. With network, it fetches from the server, requests each
 * icon, saves the list and swaps in the saved rows. Offline, it reads stored games. Each
 * successful response reports its size to the view, which may load ads. insertAds rebuilds the
 * shown list with FeedAdsItem slots.
 */
package com.jalrovio.mofiin.game;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.GameService;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.ListPresenter;
import com.jalrovio.mofiin.infra.category.GameRepository;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GamesListPresenter extends ListPresenter<Game> {
    private GameService gameApi = ApiClient.createService(GameService.class);
    private GameRepository localRepository = new GameRepository();

    @Override
    protected Observable<ListResponse<Game>> createRequest(Map<String, String> attrs) {
        Observable request;
        if (((GamesListView) view).getItemCount2()) {
            request = gameApi.getGames(attrs)
                    .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<ListResponse, io.reactivex.ObservableSource>) res-> handleRefreshResponse(res)));
        } else {
            request = localRepository.getGames();
        }
        // Switches to the main thread before doOnNext so the view callback runs there.
        return request.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((io.reactivex.functions.Consumer<ListResponse>) res -> handleLoadMoreResponse(res));
    }

    private void handleLoadMoreResponse(ListResponse<Game> res) throws Exception {
        if (res.isOk()) {
            ((GamesListView) view).onItemsLoaded(res.getData().size());
        }
    }

    private io.reactivex.ObservableSource handleRefreshResponse(ListResponse<Game> res) throws Exception {
        // Failed or empty responses pass through unchanged and are not saved.
        if (res.isOk() && res.getData() != null && res.getData().size() > 0) {
            for (Game game : res.getData()) {
                ImageUtils.loadBitmapFromUri(MApplication.getInstance().getApplicationContext(), game.getIcon(), false, null);
            }
            // The list returned by saveGames replaces the response data, so the view receives the
            // stored rows.
            return localRepository.saveGames(res.getData()).flatMap((List<Game> data) -> attachList(res, data));
        }
        return Observable.just(res);
    }

    private static io.reactivex.ObservableSource attachList(ListResponse<Game> res, List<Game> data) throws Exception {
        res.setData(data);
        return Observable.just(res);
    }

    /**
     * Existing FeedAdsItem entries are skipped, so repeated calls do not stack ads. count counts
     * only games. Nothing is shown when ads are disabled, the data is empty or no ad is ready.
     */
    public void insertAds(List<Object> data) {
        if (!SessionStore.isAdsEnabled()) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        List<Object> newData = new ArrayList<>();
        int count = 0;
        if (((GamesListView) view).isAdReady()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof FeedAdsItem) {
                    continue;
                }
                // Math.max keeps an interval of 0 or less from dividing by zero.
                if (count % Math.max(((GamesListView) view).getAdInterval(), 1) == ((GamesListView) view).getAdOffset()) {
                    newData.add(new FeedAdsItem());
                }
                newData.add(data.get(i));
                count++;
            }

            ((GamesListView) view).showItems(newData);
        }
    }
}
