/*
 * Fetches paged blind box and artwork lists through the Retrofit MineServer service and hands the
 * results to the attached view. Each method enqueues an asynchronous call and passes the caller's
 * LoadType back unchanged. On HTTP 200 it passes the list to the view; on a network failure it
 * passes null, so views must treat null as a failed load. The view is BasePresenter's mvpView,
 * cast to ImineView or ImineArtworkView depending on the method, so it must implement the matching
 * interface or the cast throws ClassCastException.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.model.base.BasePresenter;
import com.melnerio.jxsh.model.base.Network;
import com.melnerio.jxsh.model.message.LoadType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineModel extends BasePresenter {
    private MineServer mServer;

    public MineModel() {
        // The service is created once per model from Network's shared instance with its base URL,
        // so every call this model makes goes to that same root.
        mServer = Network.getInstance().getService(MineServer.class, Network.BASEURL);
    }


    public void mineBlindBox(int pageNum, int pageSize, LoadType loadType) {
        mServer.mineBlindBox(pageNum, pageSize).enqueue(new Callback<MineBlindBoxEntity>() {
            @Override
            public void onResponse(Call<MineBlindBoxEntity> call, Response<MineBlindBoxEntity> response) {
                // Any other status code makes no call on the view.
                if (200 == response.code()){
                    List<MineBlindBoxEntity.Data> body =response.body().data;
                    ((ImineView) mvpView).resultList(body, loadType);
                }
            }

            @Override
            public void onFailure(Call<MineBlindBoxEntity> call, Throwable t) {
                ((ImineView) mvpView).resultList(null, loadType);
            }
        });
    }
    public void mineArtwork(int pageNum, int pageSize, LoadType loadType) {
        mServer.mineArtwork(pageNum, pageSize).enqueue(new Callback<MineArtworkEntity>() {
            @Override
            public void onResponse(Call<MineArtworkEntity> call, Response<MineArtworkEntity> response) {
                // Only a 200 status reaches the view here; a null body on that status is reported
                // as null, just as a failure is.
                if (200 == response.code()){
                    MineArtworkEntity body =response.body();
                    if (body !=null){
                        List<MineArtworkEntity.Data> data =body.data;
                        ((ImineArtworkView) mvpView).resultArtList(data, loadType);
                    }else{
                        ((ImineArtworkView) mvpView).resultArtList(null, loadType);
                    }

                }
            }

            @Override
            public void onFailure(Call<MineArtworkEntity> call, Throwable t) {
                ((ImineArtworkView) mvpView).resultArtList(null, loadType);
            }
        });
    }
}
