package androidx.databinding;

/**
 * What Android's data binding build generates into every app: DataBindingUtil (databinding-runtime AAR)
 * instantiates this class by name, and the AAR does not ship it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melnerio.jxsh.DataBinderMapperImpl());
  }
}
