package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's layouts, then (through its dependencies) the library adapters'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralnonor.phonelive.DataBinderMapperImpl());
  }
}
