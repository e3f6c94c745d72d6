package androidx.databinding;

/** Generated per app by the data-binding compiler: DataBindingUtil loads it and it adds the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private: DataBindingUtil, in the same package, constructs it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.norvador.sjhw.AppDataBinderMapper());
    }
}
