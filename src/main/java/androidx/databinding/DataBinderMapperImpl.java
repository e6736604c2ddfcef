package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. The app's mapper hands on to the
 * libraries' mappers through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new vet.inpulse.inmonitor.DataBinderMapperImpl());
  }
}
