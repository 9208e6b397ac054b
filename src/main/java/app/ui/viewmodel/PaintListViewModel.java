/*
 * Turns the repository's observed list of saved paintings into three tabs for the user's own
 * artwork: all, unfinished and finished. getGroups maps each emission to fresh PaintWorkItem
 * objects tagged with the my_art source and splits them by finished state. As a result, every
 * project appears in the all tab and in exactly one of the other two.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.repository.PaintRepository;
import app.paint.list.PaintCategoryTab;
import app.paint.list.PaintWorkItem;
import art.color.planet.paint.R;
import art.color.planet.paint.db.model.PaintDataEntity;
import com.calvara.app.framework.GVApplication;

import java.util.ArrayList;
import java.util.List;

public class PaintListViewModel extends BaseViewModel {

    public PaintListViewModel(Application application, PaintRepository repository){
        super(application, repository);
    }

    /**
     * Each call builds a new mapped LiveData over the repository source, and the mapping runs
     * again on every emission, rebuilding all three tabs from scratch.
     */
    public LiveData<List<PaintCategoryTab>> getGroups(){
        return Transformations.map(repository.observeProjects(), new Function<List<PaintDataEntity>, List<PaintCategoryTab>>(){
            @Override
            public List<PaintCategoryTab> apply(List<PaintDataEntity> projects) {
                List<PaintWorkItem> projectItems = new ArrayList<>();
                List<PaintWorkItem> unfinishedItems = new ArrayList<>();
                List<PaintWorkItem> finishedItems = new ArrayList<>();
                PaintWorkItem projectItem;
                for(PaintDataEntity project : projects){
                    projectItem = new PaintWorkItem(project);
                    projectItem.setSource("my_art");
                    projectItems.add(projectItem);
                    if (projectItem.isFinished()){
                        finishedItems.add(projectItem);
                    } else {
                        unfinishedItems.add(projectItem);
                    }
                }

                List<PaintCategoryTab> tabs = new ArrayList<>();
                // Tab order is fixed as all, then unfinished, then finished. Titles are read from
                // string resources through the application context, and a tab may hold an empty
                // list.
                PaintCategoryTab tab = new PaintCategoryTab(GVApplication.getAppContext().getString(R.string.tab_all), projectItems);
                tabs.add(tab);
                tab  = new PaintCategoryTab(GVApplication.getAppContext().getString(R.string.tab_unfinished), unfinishedItems);
                tabs.add(tab);
                tab  = new PaintCategoryTab(GVApplication.getAppContext().getString(R.string.tab_finished), finishedItems);
                tabs.add(tab);


                return tabs;
            }
        });
    }

}
