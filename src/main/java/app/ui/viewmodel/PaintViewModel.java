/*
 * Adds nothing to BaseViewModel; it only passes the application and repository to the base
 * constructor.
 */
package app.ui.viewmodel;

import android.app.Application;

import app.repository.PaintRepository;

public class PaintViewModel extends BaseViewModel {

    public PaintViewModel(Application application, PaintRepository repository) {
        super(application, repository);
    }

}
