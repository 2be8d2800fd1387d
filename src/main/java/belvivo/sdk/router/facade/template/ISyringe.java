package belvivo.sdk.router.facade.template;

/** The generated Xxx$$Router$$Autowired injector of a class with @Autowired fields. */
public interface ISyringe {
    void inject(Object target);
}
