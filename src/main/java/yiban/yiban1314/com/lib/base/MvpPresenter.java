package yiban.yiban1314.com.lib.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MvpPresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * The screen closed: an answer that comes after this reaches a view that does nothing.
     */
    @SuppressWarnings("unchecked")
    public void detachView() {
        view = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return null;
            }
        });
    }

    public V getView() {
        return view;
    }
}
