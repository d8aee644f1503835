package com.allenex.kaoqian.phone.dagger.component;

import com.allenex.kaoqian.phone.dagger.annotation.PerFragment;
import com.allenex.kaoqian.phone.dagger.modules.FragmentModule;

import dagger.Component;

@PerFragment
@Component(modules = FragmentModule.class, dependencies = AppComponent.class)
public interface FragmentComponent {

}
