/*
 * Interface for an object that supplies the application-wide AppComponent.
 */
package com.melsavan.frame.base;

import com.melsavan.frame.di.component.AppComponent;

public interface App {

    AppComponent getAppComponent();
}
