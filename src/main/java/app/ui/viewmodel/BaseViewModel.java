/*
 * Shared base for the app's view models, holding the PaintRepository each one uses, plus a factory
 * that builds them. The factory takes the repository from the OilApplication it receives and hands
 * the same application and repository to every view model it creates.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.PaintRepository;
import art.color.planet.paint.app.OilApplication;

public class BaseViewModel extends AndroidViewModel {

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory{
        private Application application;
        private PaintRepository repository;

        public ViewModelFactory(Application app){
            this.application = app;
            // The application passed in must be an OilApplication, or this cast throws.
            repository = ((OilApplication) app).getConfigManager();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass){
            // Classes are matched by identity, so a subclass of a listed view model is not
            // recognised. An unlisted class makes create return null rather than throw.
            if (modelClass == PaintListViewModel.class){
                return (T) new PaintListViewModel(application,repository);
            }


            if (modelClass == ChannelViewModel.class){
                return (T) new ChannelViewModel(application,repository);
            }
            if (modelClass == ChannelViewModel2.class){
                return (T) new ChannelViewModel2(application,repository);
            }

            if (modelClass == DatabaseViewModel.class){
                return (T) new DatabaseViewModel(application,repository);
            }

            if (modelClass == PaintViewModel.class){
                return (T) new PaintViewModel(application,repository);
            }
            if (modelClass == PaintRecordViewModel.class){
                return (T) new PaintRecordViewModel(application,repository);
            }

            if (modelClass == CacheViewModel.class){
                return (T) new CacheViewModel(application,repository);
            }

            if (modelClass == PaintStoreViewModel.class){
                return (T) new PaintStoreViewModel(application,repository);
            }

            return null;
        }
    }

    protected PaintRepository repository;

    public BaseViewModel(Application application, PaintRepository repository) {
        super(application);
        this.repository = repository;
    }

}
