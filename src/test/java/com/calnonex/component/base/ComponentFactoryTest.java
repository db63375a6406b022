/*
 * Checks that ComponentFactory gives empty placeholder components while no modules are registered.
 * It then checks that registering the text, blur and static-edit modules, running each module's
 * two Application hooks and calling initFactory puts the real components in place and creates the
 * "edit" folder under the app's files directory.
 */
package com.calnonex.component.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnonex.component.base.empty_component.EmptyBlurComponent;
import com.calnonex.component.base.empty_component.EmptyStaticEditComponent;
import com.calnonex.component.base.empty_component.EmptyTextComponent;
import com.calnonex.component.blur.BlurComponent;
import com.calnonex.component.staticedit.StaticEditComponent;
import com.calnonex.text.component.widget.DynamicTextComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryTest {

    @Test
    public void registeredModulesInstallTheirComponentsOverTheEmptyOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentFactory factory = ComponentFactory.Companion.getInstance();
        // Nulling each slot first makes the test start from the fallback state; the three asserts
        // below require the getters to return the Empty placeholders rather than null.
        factory.setTextComponent(null);
        factory.setBlurComponent(null);
        factory.setStaticEditComponent(null);
        assertTrue(factory.getTextComponent() instanceof EmptyTextComponent);
        assertTrue(factory.getBlurComponent() instanceof EmptyBlurComponent);
        assertTrue(factory.getStaticEditComponent() instanceof EmptyStaticEditComponent);

        // What the app's start does: register the modules, then run each module's Application hooks.
        ModuleInitializer.ModuleRegistry.Companion.register(
                EnumComponentType.TEXT, EnumComponentType.BLUR, EnumComponentType.STATIC_EDIT);
        // Module classes are known here only by name, so each one is loaded by reflection through
        // its no-argument constructor; both hooks run on every module before initFactory.
        for (String name : ModuleInitializer.ModuleRegistry.Companion.getApplicationNames()) {
            ModuleInitializer module = (ModuleInitializer) Class.forName(name).getDeclaredConstructor().newInstance();
            module.initModuleApp(app);
            module.initModuleData(app);
        }
        factory.initFactory(app);
        // Runs whatever initFactory queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The edit folder may not exist yet after that idle, so this loop polls up to 100 times
        // with a 10 ms sleep (about one second) and drains the main looper each round.
        for (int i = 0; i < 100 && !new File(app.getFilesDir(), "edit").isDirectory(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(factory.getTextComponent() instanceof DynamicTextComponent);
        assertTrue(factory.getBlurComponent() instanceof BlurComponent);
        assertTrue(factory.getStaticEditComponent() instanceof StaticEditComponent);
        assertTrue(new File(app.getFilesDir(), "edit").isDirectory());
    }
}
