package viewsupport;

// The value type of ViewSupport.animatorMap; the code holds no animators yet
public class PropertyAnimatorHandle {
}
