package face.loading;

import com.dtf.face.api.IDTUIListener;

/**
 * The UI listener used when the app sets none.
 */
public class DefaultUiListenerHolder implements IDTUIListener {
}
