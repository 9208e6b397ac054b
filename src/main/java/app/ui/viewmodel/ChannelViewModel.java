/*
 * Keeps the paint list of one selected channel both in memory and in the repository. setChannel
 * cancels any pending request and loads the stored list for that channel on the disk executor.
 * refreshChannel fetches from cursor 0, and loadMoreItems fetches from the stored cursor; when the
 * server sets drop, either one replaces the whole list. Results that change the list pass through
 * saveItems, which writes to the repository off the main thread, then swaps the in-memory list and
 * calls the ResultCallback on the main thread. Each request field also acts as an in-flight guard,
 * so a repeat call returns silently until the first one answers.
 */
package app.ui.viewmodel;

import android.app.Application;

import app.network.ItemListRequest;
import app.paint.data.PaintItem;
import app.paint.data.PaintListData;
import app.repository.PaintRepository;
import app.util.AppUtils;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.db.model.PaintListDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChannelViewModel extends BaseViewModel{
    /**
     * This list is replaced only inside main-thread runnables. Background work builds new lists
     * and swaps them in through the main executor.
     */
    final List<PaintListDataEntity> items = new ArrayList<>();

    public ChannelViewModel(Application app, PaintRepository repository){
        super(app, repository);
    }

    private ChannelDataEntity currentChannel;

    /**
     * Wraps each stored entity in a new PaintItem, so callers get a fresh list they can change
     * without touching this state.
     */
    final List<PaintItem> getItems(){
        List<PaintItem> newItems = new ArrayList();

        for (PaintListDataEntity entity : items){
            PaintItem item = new PaintItem(entity);
            newItems.add(item);
        }
        return newItems;
    }

    // Moves the items flagged as new to the front, in their order rotated by a random offset
    private List<PaintItem> moveFeaturedToTop(List<PaintItem> items){
        List<PaintItem> newItems = new ArrayList();
        for(PaintItem item : items){
            if(item.isNew == 1){
                newItems.add(item);
            }
        }
        // The removal happens in place, so the caller's own list is modified, and that same list
        // is returned.
        items.removeAll(newItems);

        if (newItems.size()>0){
            Random r = new Random();
            int startPos = r.nextInt(newItems.size());
            // Worked example: with new items A, B, C and startPos 1, the loop inserts indexes 0, 2
            // and 1 at the front for i = 2, 1, 0, leaving B, C, A ahead of the rest.
            for(int i = newItems.size()-1; i>=0; i--){
                int index = (startPos+i) % newItems.size();
                items.add(0,newItems.get(index));
            }
        }
        return items;
    }

    private void saveItems(boolean clear, final int newItemCount, List<PaintItem> projects, final ResultCallback callback){
        final List<PaintListDataEntity> entities = new ArrayList<>();
        // When clear is false, the new projects are appended after the current items; when it is
        // true, they replace them. Each entity is tagged with the current channel's id, so
        // currentChannel must be set.
        if (!clear){
            entities.addAll(items);
        }


        for (PaintItem c : projects){
            entities.add(new PaintListDataEntity(c, currentChannel.getChannelId()));
        }

        OilApplication.getExecutors().diskIO().execute(new Runnable(){

            @Override
            public void run(){
                repository.saveItems(entities);
                OilApplication.getExecutors().mainThread().execute(new Runnable(){
                    @Override
                    public void run(){
                        // The in-memory list is swapped only after the repository write returns,
                        // so the callback's list matches what was stored.
                        items.clear();
                        items.addAll(entities);
                        if (callback != null){
                            callback.onResult(true, newItemCount, getItems());
                        }
                    }
                });

            }
        });
    }

    public interface ResultCallback{
        public void onResult(boolean success, int newItemCount, List<PaintItem> items);
    }


    private ItemListRequest loadTask = null;

    public void refreshChannel(final ResultCallback callback){
        if (currentChannel == null){
            return;
        }

        if (loadTask != null){
            return;
        }

        // Starts from cursor 0. On a drop reply with items, it stores the returned version, cursor
        // and request date on the channel and persists the channel before saving. Any other
        // successful reply leaves the list untouched and reports success with null items.
        loadTask = new ItemListRequest(currentChannel.getChannelId(), currentChannel.getDataVersionCode(), 0L, new app.util.ResultCallback<PaintListData>(){
            @Override
            public void onResult(boolean success, PaintListData data){
                loadTask = null;
                if (success){
                    if (data.drop == 1 && data.items.size() > 0){
                        // A full reload supersedes a pending load-more, whose callback is cleared
                        // so its older page is not merged afterwards.
                        if (refreshTask != null){
                            refreshTask.clearCallback();
                            refreshTask = null;
                        }
                        currentChannel.setDataVersionCode(data.dataVersionCode);
                        currentChannel.setCursor(data.cursor);
                        currentChannel.setRequestDate(AppUtils.getCurrentDate());

                        repository.insertChannels(currentChannel);
                        List<PaintItem> retItems = data.items;
                        // Featured items are reordered only for this one channel id.
                        // moveFeaturedToTop changes retItems in place, so its return value is not
                        // needed.
                        if ("paint_channel_wZY5qWO3RQ".equals(currentChannel.getChannelId())){
                            moveFeaturedToTop(retItems);
                        }

                        saveItems(true, data.newItemCount, retItems, callback);
                    } else{
                        if(callback != null){
                            callback.onResult(true, 0, null);
                        }
                    }
                } else{
                    if(callback != null){
                        callback.onResult(false, 0, null);
                    }
                }
            }
        });

        loadTask.fetch();
    }


    private ItemListRequest refreshTask = null;

    public void loadMoreItems(final ResultCallback callback){
        if (currentChannel == null){
            return;
        }

        if (refreshTask != null){
            return;
        }

        refreshTask = new ItemListRequest(currentChannel.getChannelId(), currentChannel.getDataVersionCode(), currentChannel.getCursor(), new app.util.ResultCallback<PaintListData>(){
            @Override
            public void onResult(boolean success, PaintListData data){
                refreshTask = null;
                if (success){
                    // Drop means the server discarded the old list, so this page replaces
                    // everything and a pending refresh is cancelled. Otherwise a non-empty page is
                    // appended and only the cursor advances, while an empty page reports success
                    // without saving.
                    if (data.drop == 1){
                        if (loadTask != null){
                            loadTask.clearCallback();
                            loadTask = null;
                        }

                        currentChannel.setDataVersionCode(data.dataVersionCode);
                        currentChannel.setCursor(data.cursor);
                        currentChannel.setRequestDate(AppUtils.getCurrentDate());

                        repository.insertChannels(currentChannel);
                        List<PaintItem> newItems = data.items;
                        if ("paint_channel_wZY5qWO3RQ".equals(currentChannel.getChannelId())){
                            moveFeaturedToTop(newItems);
                        }

                        saveItems(true, data.newItemCount, newItems, callback);
                    } else if (data.items.size() > 0){

                        currentChannel.setCursor(data.cursor);
                        repository.insertChannels(currentChannel);
                        saveItems(false, 0, data.items, callback);
                    } else {
                        if(callback != null){
                            callback.onResult(true, 0, data.items);
                        }
                    }
                } else{
                    if(callback != null){
                        callback.onResult(false, 0, null);
                    }
                }
            }
        });

        refreshTask.fetch();
    }

    public void setChannel(final ChannelDataEntity channel, final ResultCallback callback){
        if (loadTask != null){
            loadTask.clearCallback();
            loadTask = null;
        }
        if (refreshTask != null){
            refreshTask.clearCallback();
            refreshTask = null;
        }
        // With a null channel, the request state is cleared but the in-memory list stays as it was
        // and no callback fires. Refresh and load-more then return early.
        this.currentChannel = channel;
        if (channel != null){
            OilApplication.getExecutors().diskIO().execute(new Runnable(){

                @Override
                public void run(){
                    // This local list shadows the field, which is why the main-thread block
                    // qualifies the field with ChannelViewModel.this.
                    List<PaintListDataEntity> items = repository.queryByChannel(channel.getChannelId());

                    OilApplication.getExecutors().mainThread().execute(new Runnable(){
                        @Override
                        public void run(){
                            ChannelViewModel.this.items.clear();
                            ChannelViewModel.this.items.addAll(items);
                            if (callback != null){
                                callback.onResult(true, 0, getItems());
                            }
                        }
                    });
                }
            });
        }
    }


}
