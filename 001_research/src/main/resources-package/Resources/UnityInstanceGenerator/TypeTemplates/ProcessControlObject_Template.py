import UnityInstances


class ProcessControlObject_Template(UnityInstances.InstanceTemplate):
    pass
