/*
 * Checks the generated data binding classes against the app's layouts in two ways. The first test
 * walks every field of R.layout and keeps each layout for which the mapper returns the same id
 * under the tag layout/<name>_0. It inflates each kept layout through DataBindingUtil and collects
 * every View or nested binding field left null, plus any inflation error, so one run reports all
 * broken layouts at once. The second test inflates a real screen and two rows, binds models to
 * variable id 3 and checks the text that appears.
 */
package com.norvador.sjhw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.adapter.item.FeedListItem;
import com.norvador.sjhw.adapter.item.KeywordItem;
import com.norvador.sjhw.binding2.NicknameSubtitleBinding;
import com.norvador.sjhw.briefing.ui.my.AboutUsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The binding layouts against the generated binding classes that the mapper creates for them. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Inflating through the app theme lets layouts that use theme attributes resolve them as they
     * would in the app.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));

    @Test
    public void everyLayoutInflatesIntoItsBindingWithEveryBoundViewFound() throws Exception {
        AppDataBinderMapper mapper = new AppDataBinderMapper();
        List<String> failures = new ArrayList<>();
        int layouts = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            // A layout is skipped when the mapper's id for its tag differs from the resource id,
            // so only layouts the mapper covers are counted and inflated.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != id) {
                continue;
            }
            layouts++;
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                // Walks the generated class and its superclasses up to ViewDataBinding, so fields
                // declared on a binding base class and on its implementation are both checked.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field view : c.getDeclaredFields()) {
                        boolean bound = View.class.isAssignableFrom(view.getType())
                                || ViewDataBinding.class.isAssignableFrom(view.getType());
                        view.setAccessible(true);
                        if (bound && view.get(binding) == null) {
                            failures.add(field.getName() + ": " + view.getName());
                        }
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                // Catching LinkageError as well as RuntimeException lets a binding class that
                // fails to load be listed with its layout instead of ending the loop.
                failures.add(field.getName() + ": " + e);
            }
        }
        // Pins how many layouts the mapper covers, so adding or dropping a binding layout changes
        // this number.
        assertEquals(136, layouts);
        // Compared with an empty list so that a failure prints every layout and field that went
        // wrong.
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void bindingsShowTheirModels() {
        // Builds the screen through its full lifecycle, then takes the binding attached to the
        // first child of the content view.
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        NicknameSubtitleBinding screen = DataBindingUtil.getBinding(
                ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(screen.titleView.getText().toString().contains("1.0.4"));

        KeywordItem item = new KeywordItem("陶瓷");
        ViewDataBinding row = DataBindingUtil.inflate(inflater, item.getViewType(), null, false);
        // setVariable returns true only when the layout declares variable id 3, so this also
        // checks that the row's layout accepts the item.
        assertTrue(row.setVariable(3, item));
        // Applies the pending bindings at once rather than on the next frame, so the text can be
        // read right away.
        row.executePendingBindings();
        assertEquals("陶瓷", ((TextView) row.getRoot()).getText().toString());

        FeedInfo feed = new FeedInfo();
        feed.userId = "M10002";
        feed.nick = "林";
        // The feed card is inflated by its layout id directly, and the whole tree is searched for
        // the nickname because it may sit inside an included layout.
        ViewDataBinding card = DataBindingUtil.inflate(inflater, R.layout.rv_iv_feed_index_of_video, null, false);
        assertTrue(card.setVariable(3, new FeedListItem(feed)));
        card.executePendingBindings();
        assertTrue(shows(card.getRoot(), "林"));
    }

    /** Whether a text view in the tree (the includes' views too) shows text. */
    private static boolean shows(View view, String text) {
        // Depth-first search: a text view whose text contains the string ends the search at once,
        // and a group recurses into its children in order.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
